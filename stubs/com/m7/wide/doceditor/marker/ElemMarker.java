// Stand-in for the host IDE: the JSP design framework.
package com.m7.wide.doceditor.marker;

public class ElemMarker {
}
