package com.mvvm.architecture.domain.request;

/**
 * Base of the app's request classes (domain/request): each one holds the LiveData its replies are
 * posted into and cancels its pending calls from its lifecycle callbacks.
 */
public class BaseRequest {
}
