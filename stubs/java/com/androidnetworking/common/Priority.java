// Stand-in for Fast Android Networking's Priority (not served): a request's priority. OkHttp has no
// priorities, so it is kept on the request and changes nothing.
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only HIGH here; the library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
