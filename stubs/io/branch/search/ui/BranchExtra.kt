// Stands in for the Branch search SDK's extra of a UI entity (missing core of the vendor SDK).
package io.branch.search.ui

class BranchExtra
