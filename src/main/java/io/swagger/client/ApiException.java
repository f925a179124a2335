package io.swagger.client;

/**
 * Checked exception for a request that could not be built; the API classes hand it to the error
 * listener wrapped in a VolleyError.
 */
public class ApiException extends Exception {
    private int code = 0;
    private String message = null;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
