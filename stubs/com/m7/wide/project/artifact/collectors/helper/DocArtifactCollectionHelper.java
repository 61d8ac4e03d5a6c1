// Stand-in for the host IDE: the JSP design framework.
package com.m7.wide.project.artifact.collectors.helper;

public class DocArtifactCollectionHelper {
}
