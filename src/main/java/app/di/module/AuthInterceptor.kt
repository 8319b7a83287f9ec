package app.di.module

import android.app.Application
import android.content.SharedPreferences
import app.model.Constants
import com.elrivio.timebox.TimeBoxApplication
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.HttpException

class AuthInterceptor(
    val preferences: SharedPreferences,
    val application: Application
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // With no stored token, the request goes out without any Authorization header.
        var authenticated = preferences.getString(Constants.KEY_TOKEN, null)


        val authenticatedRequest = original.newBuilder()
        authenticated?.let {
            // The stored value is sent as is, with no scheme prefix added.
            authenticatedRequest.addHeader("Authorization", it)
        }

        val request = authenticatedRequest.build()

        val response = try {
            // Only HttpException is caught here; every other exception propagates to the caller.
            chain.proceed(request)
        } catch (e: HttpException) {
            // an expired token ends the current session
            if (e.response()?.headers()?.get("Token expired") == "expired")
            (application as TimeBoxApplication).sessionListener?.onSessionExpired()
            // the error still reaches the caller
            throw e
        }
        return response
    }
}
