package com.sollario.reader_sdk.component.object.content;

import com.sollario.reader_sdk.component.listener.IBrowsable;


/**
 * A page of an edition: the edition it belongs to (editionGuid) and its number in it; a page browser shows it.
 */
public abstract class BaseReaderPage extends BaseContent implements IBrowsable
{
    public String editionGuid;
    public String name;
    public int pageCount;
    public int pageNum;
    public int parentPage;
    public String uniqueId;
    public String iosPid;
}
