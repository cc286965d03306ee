/*
 * Wraps a list of ResponseIndustryList entries under one GetMobileIndustryListsResult field.
 */
package smrt.media.wink.models

data class GetMobileIndustryLists(
    var GetMobileIndustryListsResult:List<ResponseIndustryList>
)
