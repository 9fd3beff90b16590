package com.cyveren.douguolite.data.bean;

/**
 * A file download held by a use case (CanBeStoppedUseCase).
 */
public class DownloadFile extends Bean {
}
