/*
 * Tests the static queries of AdministradorFiguraJuridicaImpl on an in-memory H2 table rebuilt
 * before each test with three rows. Two rows are for country 593 and have no end date. One row is
 * for country 57 and has an end date. The tests check which rows each query returns, how the map
 * resolves a country with two rows, that the closing flag is honoured, and that a query error
 * reaches the caller.
 */
package ec.gob.sri.anexo.catalogo.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.anexo.catalogo.modelo.RigFiguraJuridica;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdministradorFiguraJuridicaImplTest {
	private Connection conexion;

	@Before
	public void abrir() throws SQLException {
		conexion = DriverManager.getConnection(
				"jdbc:h2:mem:figuras;INIT=RUNSCRIPT FROM 'classpath:/rig_aps_figura_juridica.sql'");
		insertar(conexion, 593, 1, "Sociedad", null);
		// This is the only row with an end date, so it is the one that consultarTodos leaves out.
		insertar(conexion, 57, 2, "Fundacion", java.sql.Date.valueOf("2020-01-01"));
		insertar(conexion, 593, 3, "Cooperativa", null);
	}

	@After
	public void cerrar() throws SQLException {
		conexion.close();
	}

	private static void insertar(Connection conexion, long pais, long id, String nombre, java.sql.Date fin)
			throws SQLException {
		try (PreparedStatement ps = conexion.prepareStatement(
				"INSERT INTO rig_aps_figura_juridica VALUES (?, ?, ?, ?)")) {
			ps.setLong(1, pais);
			ps.setLong(2, id);
			ps.setString(3, nombre);
			ps.setDate(4, fin);
			ps.executeUpdate();
		}
	}

	@Test
	public void consultarTodosDevuelveSoloLasVigentes() throws SQLException {
		List<RigFiguraJuridica> lista = AdministradorFiguraJuridicaImpl.consultarTodos(conexion, false);
		// Two of the three rows remain. Since index 1 holds Cooperativa (id 3), Sociedad (id 1)
		// must be at index 0.
		assertEquals(2, lista.size());
		assertEquals(Long.valueOf(593), lista.get(1).getCodigoPais());
		assertEquals(Long.valueOf(3), lista.get(1).getIdentificadorFiguraJuridica());
		assertEquals("Cooperativa", lista.get(1).getNombreFiguraJuridica());
	}

	@Test
	public void consultarTodosMapaIncluyeTerminadasOrdenaPorPaisYQuedaLaUltima() throws SQLException {
		// The map includes the ended Fundacion row and lists country 57 before 593. Country 593
		// has two rows and maps to 3-Cooperativa, so the later row replaces the earlier one.
		assertEquals("{57=2-Fundacion, 593=3-Cooperativa}",
				AdministradorFiguraJuridicaImpl.consultarTodosMapa(conexion, false).toString());
	}

	@Test
	public void cierraLaConexionSoloCuandoSePide() throws SQLException {
		AdministradorFiguraJuridicaImpl.consultarTodos(conexion, false);
		AdministradorFiguraJuridicaImpl.consultarTodosMapa(conexion, false);
		AdministradorFiguraJuridicaImpl.consultarListaFiguraJuridicaPorPais(conexion, 593, false);
		// With false, none of the three queries closes the connection.
		assertFalse(conexion.isClosed());
		AdministradorFiguraJuridicaImpl.consultarTodos(conexion, true);
		assertTrue(conexion.isClosed());
		// Closing the only connection dropped the database, so abrir recreates the table and
		// reinserts the three rows.
		abrir();
		AdministradorFiguraJuridicaImpl.consultarTodosMapa(conexion, true);
		assertTrue(conexion.isClosed());
		abrir();
		AdministradorFiguraJuridicaImpl.consultarListaFiguraJuridicaPorPais(conexion, 593, true);
		assertTrue(conexion.isClosed());
	}

	@Test(expected = SQLException.class)
	public void unaConsultaFallidaLanzaSQLException() throws SQLException {
		// Dropping the table makes the next query fail. The test expects the SQLException to reach
		// the caller rather than an empty list.
		conexion.createStatement().execute("DROP TABLE rig_aps_figura_juridica");
		AdministradorFiguraJuridicaImpl.consultarTodos(conexion, false);
	}
}
