/*
 * A doctor record filled from server JSON by field name and passed as the "doctor" extra. id is
 * sent as "did", and head is a path under the API base.
 */
package com.zalnetix.wdfpatient.entity;

import java.io.Serializable;

public class Doctor implements Serializable {
	public int id;
	public String doctor_name, head, office_name, position, genius, bangzhu;

	public int getId() { return id; }
	public String getDoctor_name() { return doctor_name; }
	public String getHead() { return head; }
	public String getOffice_name() { return office_name; }
	public String getPosition() { return position; }
	public String getGenius() { return genius; }
	public String getBangzhu() { return bangzhu; }
}
