/*
 * A SAXException subtype, so SAX parsing code can throw and catch it.
 */
package com.velmenix.pulse;

import org.xml.sax.SAXException;

public class VASTException extends SAXException {
    }
