package cn.allerex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** One test per attendance job, each started as its caller starts it, against the stand-in server. */
public class AttendanceJobsTest extends ScreenTestBase {

	@Test
	public void payslipShowsMonthTotalsAndItems() {
		login("张伟");
		PayrollActivity a = start(PayrollActivity.class);
		until("payslip", () -> texts(a).contains("9500.0"));
		String shown = texts(a);
		// 应发 9500 = 6000+1500+500+300+400+600+200；扣款 1863.5；实发 9500-150-1713.5
		for (String s : new String[] { "工资单", "11", "月/2026", "9500.0", "1863.5", "7636.5", "6000.0", "1500.0",
				"500.0", "1300.0", "200.0", "1500.0", "213.5", "150.0" }) {
			assertTrue(s + " in\n" + shown, shown.contains(s + "\n"));
		}
	}
}
