// Stand-in for the ad consent SDK's result reporter.
package Qc

object ConsentReporter
