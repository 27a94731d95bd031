package com.sollario.reader_sdk.component.object.content;


/**
 * A page of an edition: the edition it belongs to (editionGuid) and its number in it.
 */
public abstract class BaseReaderPage extends BaseContent
{
    public String editionGuid;
    public String name;
    public int pageCount;
    public int pageNum;
    public int parentPage;
    public String uniqueId;
    public String iosPid;
}
