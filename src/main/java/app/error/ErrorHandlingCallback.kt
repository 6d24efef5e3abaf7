/*
 * A Retrofit callback that unwraps an ApiResponse envelope and hands subclasses exactly one
 * Resource per call, through either onSuccess or onError.
 */
package app.error

import pl.zalsavan.info.data.networking.response.ApiResponse
import resource.Resource
import resource.Resource.Status.ERROR
import resource.Resource.Status.SUCCESS
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Turns an enveloped answer into a SUCCESS Resource, or an ERROR one with the handler's message and
 * the envelope's error code, else the HTTP code.
 */
abstract class ErrorHandlingCallback<T>(private val errorHandler: ErrorHandler) : Callback<ApiResponse<T>> {

    abstract fun onSuccess(response: Resource<T>)

    abstract fun onError(response: Resource<T>)

    override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
        val body = response.body()
        // Success needs all three: a 2xx status, a parsed body and the envelope's own
        // isSuccessfull flag.
        if (response.isSuccessful && body != null && body.isSuccessfull) {
            onSuccess(Resource(SUCCESS, body.data))
        } else {
            // Example: HTTP 200 with isSuccessfull false and error code 42 gives ERROR with code
            // 42 and the envelope's data. A 500 with no body gives code 500 and null data.
            onError(Resource(ERROR, errorHandler.getErrorMessage(), body?.data, body?.error?.code ?: response.code()))
        }
    }

    override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
        // Transport failures carry no data or code. An IOException picks the connection message.
        onError(Resource(ERROR, errorHandler.getErrorMessage(t), null, null))
    }
}
