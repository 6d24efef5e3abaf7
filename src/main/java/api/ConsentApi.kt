/*
 * Retrofit GET calls to one consent script, told apart only by the fixed query parameters written
 * into each path.
 */
package api

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Call
import pl.zalsavan.info.data.pojo.cmp.CMPConfigurationResponse
import pl.zalsavan.info.data.pojo.cmp.VendorListVersionResponse

interface ConsentApi {

    @GET("consent_api.php?consent=getPublicVendorListVersion&consentApiVersion=v2")
    fun getVendorListVersion(): Call<VendorListVersionResponse>

    /**
     * configurationName is added after the fixed parameters, and the body is parsed as a list
     * rather than a single object.
     */
    @GET("consent_api.php?consent=getConfiguration&consentApiVersion=v2")
    fun getCmpConfiguration(
        @Query(value = "configurationName") configurationName: String
    ): Call<List<CMPConfigurationResponse>>
}
