// Stand-in for xUtils 2: handed to onSuccess when a request has finished.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
}
