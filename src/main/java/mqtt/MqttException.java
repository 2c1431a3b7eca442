package mqtt;

import app.core.ReplyModeResolver;

import app.text.StringBuilders;

import app.util.RandomUtils;

public class MqttException extends Exception
{
	/** the reason code for this exception. */
	public final int reasonCode;
	
	/** a throwable to encapsulated underlying exceptions. */
	public Throwable cause;

	/**
	 * Constructs a <code>MqttException</code> with the specified reason code.
	 * @param reason the reason code for the exception.
	 */
	public MqttException(int reason)
	{
		reasonCode = reason;
	}
	
	/**
	 * Constructs a <code>MqttException</code> with reason code 0
	 * and the given <code>cause</code>.
	 * @param cause the underlying throwable.
	 */
	public MqttException(Throwable cause)
	{
		this.reasonCode = 0;
		this.cause = cause;
	}
    
    /**
     * Constructs a <code>MqttException</code> with reason code 32109
     * and the given <code>cause</code>.
     * @param ex the underlying exception.
     */
    public MqttException(Exception ex)
    {
        // An Exception argument picks this overload over the Throwable one, so wrapped exceptions
        // report 32109 rather than 0.
        this.reasonCode = 32109;
        this.cause = ex;
    }
	
	/**
	 * Returns the throwable that caused this exception to be thrown.
	 * @return <code>Throwable</code> that caused this exception to be thrown.
	 */
	public final Throwable getCause()
	{
		// The field is returned; the constructors never pass the cause up to Throwable.
		return cause;
	}
	
	/**
	 * Installs the message catalog available on this platform. Returns an empty
	 * string if the catalog can't be instantiated.
	 * @see java.lang.Throwable#getMessage()
	 */
	public final String getMessage()
	{
		boolean complexMsgs;
		try{
			// See if we have java.util.ResourceBundle
			Class.forName("java.util.ResourceBundle");
			complexMsgs = true;
		}catch(ClassNotFoundException ex1){
			complexMsgs = false;
		}
		// Without ResourceBundle the MIDP catalog is tried instead; if that class is absent too,
		// no catalog is installed.
		if (!complexMsgs){
			boolean midpCatalog;
			try{
				Class.forName("org.eclipse.paho.client.mqttv3.internal.MIDPCatalog");
				midpCatalog = true;
			}catch(ClassNotFoundException ex2){
				midpCatalog = false;
			}

			if (midpCatalog){
				try{
					ReplyModeResolver.setCatalog(Class.forName("org.eclipse.paho.client.mqttv3.internal.MIDPCatalog").newInstance());
				}catch(Exception ex){
					// Any failure creating the catalog yields an empty message rather than an
					// exception.
					return "";
				}
			}
		}else{
			try{
				ReplyModeResolver.setCatalog(Class.forName("org.eclipse.paho.client.mqttv3.internal.ResourceBundleCatalog").newInstance());
			}catch(Exception ex){
				return "";
			}
		}
		// no catalog text is available past this point; fall back to the Throwable message
		return super.getMessage();
	}
	
	/**
	 * Returns reason and description for this <code>MqttException</code>.
	 */
	public final String toString()
	{
		StringBuilder result = new StringBuilder(" (");
		getMessage();
		String reason = RandomUtils.formatReason(result, reasonCode,")");
		// Local copy so the null check and the append see the same value.
		Throwable cause = this.cause;
		if (cause != null) {
			return StringBuilders.startWith(reason, " - ").append(cause.toString()).toString();
		}
		return reason;
	}
	
}
