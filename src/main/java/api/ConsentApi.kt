package api

import retrofit2.http.GET as HttpGet
import retrofit2.http.Query as QueryParam
import retrofit2.Call as ApiCall
import pl.zalsavan.info.data.pojo.cmp.CMPConfigurationResponse
import pl.zalsavan.info.data.pojo.cmp.VendorListVersionResponse

interface ConsentApi {

    /**
     * The query string is fixed in the path, so configurationName is added next to the consent and
     * consentApiVersion parameters already there.
     */
    @HttpGet("consent_api.php?consent=getPublicVendorListVersion&consentApiVersion=v2")
    fun getVendorListVersion(): ApiCall<VendorListVersionResponse>

    @HttpGet("consent_api.php?consent=getConfiguration&consentApiVersion=v2")
    fun getCmpConfiguration(
        @QueryParam(value = "configurationName") appId: String
    ): ApiCall<List<CMPConfigurationResponse>>
}
