/*
 * A mutable bag of connection settings that callers read and write directly. No value is
 * validated, and the defaults apply until overwritten.
 */
package mqtt;

import javax.net.SocketFactory;

public final class ConnectOptions
        {
                    public String userName;
                    public int connectionTimeout = 60;
                    public char[] password;
                    public int keepAliveInterval = 10;
                    public SocketFactory socketFactory;
                    public boolean cleanSession = true;
                    public int commandTimeout = 30;

        }
