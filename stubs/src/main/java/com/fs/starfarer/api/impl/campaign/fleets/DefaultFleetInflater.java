package com.fs.starfarer.api.impl.campaign.fleets;

/** Stand-in for the host game's fleet inflater: it holds its parameters. */
public class DefaultFleetInflater {
    private final Object params;

    public DefaultFleetInflater(DefaultFleetInflaterParams params) { this.params = params; }

    public Object getParams() { return params; }
}
