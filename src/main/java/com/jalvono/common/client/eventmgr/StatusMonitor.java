/*
 * Command-line tool that takes a server URL, user name and password, logs in through
 * InitialContextHolder, looks up the task manager session home by its JNDI name, creates a session
 * and prints the status text it returns. Any other argument count prints usage and exits; any
 * failure prints the stack trace instead of the status.
 */
package com.jalvono.common.client.eventmgr;

import com.jalvono.common.client.remote.ITaskManagerSession;
import com.jalvono.common.client.remote.ITaskManagerSessionHome;
import com.jalvono.util.ejb.InitialContextHolder;

import javax.naming.InitialContext;

public class StatusMonitor {
	public static void main(String[] args) {
		if (args == null || args.length != 3) {
			System.out
					.println("Please provide 3 parameters. the first is server URL , the second is username ,the third is password");
			return;
		}
		try {
			String url = args[0];
			String userName = args[1];
			String password = args[2];
			InitialContext ic = InitialContextHolder.login(url, userName,
					password);

			ITaskManagerSessionHome taskmanagerHome = (ITaskManagerSessionHome) ic
					.lookup("com.jalvono.common.server.eventmgr.TaskManagerSession");
			ITaskManagerSession tmSession = taskmanagerHome.create();
			StringBuffer sb = tmSession.getStatus();

			System.out.println(sb);
			System.out.println("Get Status Successfully!!");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
