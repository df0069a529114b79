// Stand-in for Fabric (not served on Maven Central): a service started with Fabric.with.
package io.fabric.sdk.android;

public interface Kit {
}
