// Stand-in for the outside framework's configuration access: config files from the working directory or the classpath.
package com.ai.appframe2.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class AIRootConfig {
	public static InputStream getConfigInfo(String name) throws Exception {
		InputStream in = open(name);
		if (in == null)
			throw new FileNotFoundException("config file not found: " + name);
		return in;
	}

	public static InputStream getServerInfo() throws Exception {
		return open("ServerInfo.xml");
	}

	private static InputStream open(String name) throws Exception {
		File f = new File(name);
		if (f.isFile())
			return new FileInputStream(f);
		return Util.getResourceAsStream(AIRootConfig.class, name);
	}
}
