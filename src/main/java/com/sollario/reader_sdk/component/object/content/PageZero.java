package com.sollario.reader_sdk.component.object.content;

import androidx.room.Entity;

/**
 * The page before an edition's first page: a web view with an offline image.
 */
@Entity
public class PageZero extends BaseReaderPage
{
    public String offlineImage;
    public String webviewUrl;
    public String sections;
}
