package com.mibevo.eapproval.util

/**
 * These are API codes. Here 301 to 303 mean failed requests, not HTTP redirects.
 */
object ApiStatusCodes {
    /**
     * Status code for successful requests.
     */
    const val STATUS_SUCCESS: Int = 200

    /**
     * Status code for failed request.
     */
    const val STATUS_NOT_FOUND_ERROR: Int = 301

    /**
     * Status code for failed request.
     */
    const val STATUS_EXIST: Int = 302

    /**
     * Status code for failed request.
     */
    const val STATUS_INACTIVE: Int = 303

    /**
     * HTTP Auth error
     */
    const val HTTP_AUTH_ERROR: Int = 401
}
