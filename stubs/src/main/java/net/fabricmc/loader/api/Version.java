// Stand-in for Fabric Loader's Version: the "version" of a fabric.mod.json.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
