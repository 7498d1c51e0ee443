// Stand-in for the OpenMediation ad SDK: what one ad impression earned.
package com.openmediation.sdk;

public class ImpressionData {
    private final String adNetworkName, placementAdType, placementName, currency, precision;
    private final double revenue;

    public ImpressionData(String adNetworkName, String placementAdType, String placementName,
                          double revenue, String currency, String precision) {
        this.adNetworkName = adNetworkName;
        this.placementAdType = placementAdType;
        this.placementName = placementName;
        this.revenue = revenue;
        this.currency = currency;
        this.precision = precision;
    }

    public String getAdNetworkName() { return adNetworkName; }
    public String getPlacementAdType() { return placementAdType; }
    public String getPlacementName() { return placementName; }
    public double getRevenue() { return revenue; }
    public String getCurrency() { return currency; }
    public String getPrecision() { return precision; }
}
