// Stand-in for the outside framework's module lifecycle: the module loader sets the bean's properties, then calls initial(), then start().
package com.ai.appframe2.module;

public interface ModuleInitial {
	void initial();

	void start();
}
