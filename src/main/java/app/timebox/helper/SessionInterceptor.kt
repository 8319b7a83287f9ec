/*
 * Passes each request down the OkHttp chain and returns the response unchanged. When the "Token
 * expired" header reads "expired", it notifies the session listener.
 */
package app.timebox.helper

import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.HttpException

class SessionInterceptor(var session: SessionExpiryListener) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response? = null
        try {
            response = chain.proceed(chain.request())
            if (response.headers().get("Token expired").equals("expired")) {
                session.onSessionExpired()
            }
        } catch (exception: HttpException) {
            val headers = exception.response()?.headers()
            // A missing response or header makes this compare null, which gives false.
            if (headers?.get("Token expired").equals("expired")) {
                session.onSessionExpired()
            }
        }
        return response!!
    }
}
