/*
 * Stand-in for the AdTech ad SDK, an ad service that cannot be had here. Only the alias and the
 * request URI are kept: the rest would only be read by an ad server.
 */
package com.adtech.mobilesdk.publisher.vast;

public class AdtechVideoConfiguration {
    public String privateRequestURI;
    String alias;

    public AdtechVideoConfiguration(String appName) {
    }

    public void setLinearAdTypes(AdType adType) {
    }

    public void setNetworkId(int networkId) {
    }

    public void setSubnetworkId(int subnetworkId) {
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDomain(String domain) {
    }
}
