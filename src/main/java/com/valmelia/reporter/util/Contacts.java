package com.valmelia.reporter.util;

public class Contacts {
    /**
     * Path under which the server at the "ip" setting serves pictures.
     */
    public static final String IMAGE_PATH = "/News/image";
}
