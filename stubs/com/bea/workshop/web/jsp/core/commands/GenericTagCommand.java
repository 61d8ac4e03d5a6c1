// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.jsp.core.commands;

public class GenericTagCommand {
}
