package model

/** One slice of a report pie chart: its title and share. */
class ReportSection {
    var sectionTitle: String? = null
    var sectionPercentage: Long = 0
}
