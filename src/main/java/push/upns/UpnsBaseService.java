/*
 * Empty abstract base that adds nothing to PushRegistrar.
 */
package push.upns;

public abstract class UpnsBaseService extends PushRegistrar {
}
