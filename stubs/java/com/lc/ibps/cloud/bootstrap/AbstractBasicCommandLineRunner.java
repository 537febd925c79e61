// Stand-in for the platform framework: the start-up runner that the service class extends.
package com.lc.ibps.cloud.bootstrap;

import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;

public abstract class AbstractBasicCommandLineRunner implements CommandLineRunner {

	@Override
	public void run(String... args) {
		LoggerFactory.getLogger(getClass()).info("{} is up", getClass().getSimpleName());
	}
}
