package com.mvvm.architecture.domain.usecase;

/**
 * Base of the app's use cases (domain/usecase).
 */
public class BaseUseCase {
}
