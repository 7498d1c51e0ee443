// Stand-in for the OpenMediation ad SDK: the placement an ad is shown for.
package com.openmediation.sdk.utils.model;

public class Scene {
    private final String placementId;

    public Scene(String placementId) { this.placementId = placementId; }

    @Override
    public String toString() { return "Scene{placementId=" + placementId + "}"; }
}
