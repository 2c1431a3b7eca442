/*
 * Subclasses Paho's synchronous client. Both constructors call the same three-argument super
 * constructor, and the four-argument one also switches the client into manual acknowledgement.
 */
package mqtt;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Paho's client with the two things the UPNS service adds: the manual-ack form of the constructor
 * (receive-confirm type "manual") and ping() to test a live session.
 */
public final class MqttClient extends org.eclipse.paho.client.mqttv3.MqttClient {
    public MqttClient(String serverUri, String clientId, MqttClientPersistence persistence) throws MqttException {
        super(serverUri, clientId, persistence);
    }

    /** Messages are acknowledged to the broker only by messageArrivedComplete. */
    public MqttClient(String serverUri, String clientId, MqttClientPersistence persistence, int manualAck) throws MqttException {
        super(serverUri, clientId, persistence);
        // Set inside the constructor, so it is in force before any connect and before the first
        // message can arrive.
        setManualAcks(true);
    }

    public void ping() throws MqttException {
        // Goes through the inherited async client. With a null context and a null listener, the
        // ping's outcome is not reported to any callback, and any failure surfaces as a thrown
        // MqttException.
        aClient.checkPing(null, null);
    }
}
