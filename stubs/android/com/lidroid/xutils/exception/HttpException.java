// Stand-in for xUtils 2: a failure of HttpUtils.download.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
