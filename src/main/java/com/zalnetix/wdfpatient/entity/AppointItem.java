/*
 * One appointment, passed between screens as a serializable extra. addtime counts seconds since
 * the epoch. order_status picks one of three labels, 0 to 2, in UserAppointDetailActivity.
 */
package com.zalnetix.wdfpatient.entity;

import java.io.Serializable;

public class AppointItem implements Serializable {
	public int order_status;
	public long addtime;
	public String real_name, head, doctor_name, position, office_name, hospital_name, duan;

	public int getOrder_status() { return order_status; }
	public long getAddtime() { return addtime; }
	public String getReal_name() { return real_name; }
	public String getHead() { return head; }
	public String getDoctor_name() { return doctor_name; }
	public String getPosition() { return position; }
	public String getOffice_name() { return office_name; }
	public String getHospital_name() { return hospital_name; }
	public String getDuan() { return duan; }
}
