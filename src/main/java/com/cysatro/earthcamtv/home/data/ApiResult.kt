/*
 * Either a successful value or a failure with an optional request and error.
 */
package com.cysatro.earthcamtv.home.data

import okhttp3.Request

sealed interface ApiResult<out T> {
    data class Ok<T>(val value: T) : ApiResult<T>

    data class Failed(
        val request: Request?,
        val error: Throwable?,
    ) : ApiResult<Nothing>
}
