/*
 * The only constructor fixes the reason code at 0 and leaves cause null.
 */
package mqtt;

public final class MqttDefaultException extends MqttException
{
    protected MqttDefaultException() {
        super(0);

    }
}
