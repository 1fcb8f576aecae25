// Stands in for the jpos port mediator of the printer's port SDK (com.dravalor.port.PortMediator): its input stream replays bytes a test puts in.
package com.dravalor.port;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class PortMediator {

    private static final PortMediator INSTANCE = new PortMediator();

    private InputStream is = new ByteArrayInputStream(new byte[0]);

    public static PortMediator getInstance() {
        return INSTANCE;
    }

    public InputStream getIs() {
        return is;
    }

    /** What the printer answers next. */
    public void setIs(InputStream is) {
        this.is = is;
    }
}
