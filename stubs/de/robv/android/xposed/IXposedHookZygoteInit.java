// Stand-in for the Xposed framework (the host program that loads this module): no registry serves it.
package de.robv.android.xposed;

/** A module entry that the host calls once, as the zygote starts. */
public interface IXposedHookZygoteInit {

    /**
     * StartupParam is empty here; Xposed's carries modulePath and startsSystemServer.
     */
    void initZygote(StartupParam startupParam) throws Throwable;

    /** What the host knows of the start; the module reads none of it. */
    class StartupParam {
    }
}
