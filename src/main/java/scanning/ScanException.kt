package scanning

/** Stand-in for the scanner's failure type (camera scanning is a device part this build does not drive). */
class ScanException(message: String? = null) : Exception(message)
