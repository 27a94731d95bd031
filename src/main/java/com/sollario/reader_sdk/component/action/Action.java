package com.sollario.reader_sdk.component.action;

import java.util.EnumMap;
import java.util.Map;

/**
 * Something a part of the reader asks for (open a view, close one, block further actions), with
 * its parameters; sent to the ActionManager's observers.
 */
public class Action
{
    public enum ActionName
    {
        OPEN_CUSTOM_VIEW, CLOSE_VIEW, BLOCK_FURTHER_ACTIONS
    }

    public enum ActionParam
    {
        CUSTOM_VIEW, URI, STATE, MEDIA_OBJECT
    }

    private ActionName name;
    private String origin;
    private final Map<ActionParam, Object> params = new EnumMap<>(ActionParam.class);

    public Action()
    {
    }

    public Action(ActionName name)
    {
        this.name = name;
    }

    public Action(ActionName name, String origin)
    {
        this.name = name;
        this.origin = origin;
    }

    public ActionName getName() { return name; }

    public void setName(ActionName name) { this.name = name; }

    public String getOrigin() { return origin; }

    public void setOrigin(String origin) { this.origin = origin; }

    public void addParam(ActionParam param, Object value) { params.put(param, value); }

    public Object getParam(ActionParam param) { return params.get(param); }
}
