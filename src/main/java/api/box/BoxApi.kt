package api.box

import app.model.Box
import app.model.User
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each call returns a Deferred; only login wraps its User in a Retrofit Response, so the status
 * code is also available.
 */
interface BoxApi {
    @POST("box/add")
    fun addBox(@Body box: Box): Deferred<Box>

    @POST("box/update")
    fun updateBox(@Body box: Box): Deferred<Box>

    @POST("users/google")
    fun loginWithGoogle(@Body idToken: String): Deferred<Response<User>>

    @GET("box/get")
    fun getBoxes(@Query("userId") userId: Int): Deferred<List<Box>>

    /**
     * Removal is a GET keyed only by box id, and its body comes back unparsed.
     */
    @GET("box/remove")
    fun removeBox(@Query("id") id: Int): Deferred<ResponseBody>

}
