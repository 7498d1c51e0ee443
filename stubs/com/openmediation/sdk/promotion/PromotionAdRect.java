// Stand-in for the OpenMediation ad SDK: where and how a promotion ad is drawn.
package com.openmediation.sdk.promotion;

public class PromotionAdRect {
    private int width, height;
    private float scaleX, scaleY, angle;

    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setScaleX(float scaleX) { this.scaleX = scaleX; }
    public void setScaleY(float scaleY) { this.scaleY = scaleY; }
    public void setAngle(float angle) { this.angle = angle; }
}
