// Stands in for the Branch search SDK's clear-images action of the remote config (missing core of the vendor SDK).
package io.branch.search;

public class ClearImagesAction implements ActionPayload {
}
