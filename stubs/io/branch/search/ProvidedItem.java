// Stands in for the Branch search SDK's item handed out by an items provider (missing core of the vendor SDK).
package io.branch.search;

public interface ProvidedItem {
}
