// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.text.completion.impl;

public class JavaTypeContentProcessor {
}
