package app.timebox.helper

import okhttp3.Interceptor
import okhttp3.Response
import q.l_2

class SessionInterceptor(var session: SessionExpiryListener) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response? = null
        try {
            response = chain.proceed(chain.request())
            // A missing header makes get return null, which compares unequal, so only the exact
            // value "expired" notifies the listener.
            if (response.headers().get("Token expired").equals("expired")) {
                session.onSessionExpired()
            }
        } catch (exception: l_2) {
            val headers = exception.e?.a()
            if (headers?.get("Token expired").equals("expired")) {
                session.onSessionExpired()
            }
        }
        return response!!
    }
}
